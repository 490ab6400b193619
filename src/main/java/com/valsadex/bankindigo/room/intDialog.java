/*
 * Data access for DialogChatBD rows: reads, inserts, updates and deletes, plus a default upsert
 * built from three of the abstract methods.
 */
package com.valsadex.bankindigo.room;

import java.util.List;

public interface intDialog {
    List<DialogChatBD> getAllDialogs();

    List<DialogChatBD> getAllDialogsByDate(String number);

    String getItemId(String index);

    long inserted(DialogChatBD Dialog);

    // inserts the row when no message with this key exists yet, otherwise updates it
    default void upserted(DialogChatBD Dialog, String key) {
        // Only null counts as absent; any non-null id, even an empty one, leads to updated rather
        // than inserted.
        String courseId = getItemId(key);
        if (courseId == null) {
            inserted(Dialog);
        } else {
            updated(Dialog);
        }
    }

    void updated(DialogChatBD Dialog);

    void insert(DialogChatBD Dialog);

    void update(DialogChatBD Dialog);

    void delete(DialogChatBD Dialog);

    void deleteAllDialogs();

    void deleteOneMSG(String index, String idChat);
}
