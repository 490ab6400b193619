/*
 * Declares the storage operations on ListChatBD rows. These are single-row insert, update and
 * delete, clearing all rows, a column-by-column updateOne, and two full reads.
 */
package com.valsadex.bankindigo.room;

import java.util.List;

/**
 * DAO for ListChatBD rows (implemented by intList_Impl).
 */
public interface intList {
    void insert(ListChatBD chat);

    void delete(ListChatBD chat);

    void update(ListChatBD chat);

    void deleteAll();

    /**
     * Every value is a String, id included, and id is the last argument.
     */
    void updateOne(String idChat, String typeChat, String idMessage, String lastMsg, String typeMessage, String name,
                   String avatar, String date, String status, String countUnRead, String anotherID, String same,
                   String phone, String id);

    List<ListChatBD> getAll();

    List<ListChatBD> getAllByDate();
}
