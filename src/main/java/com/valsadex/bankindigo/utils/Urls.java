/*
 * Static constants for networking and chat: HTTPS base addresses, relative API paths, media
 * folders, integer codes for message kinds and group roles, socket command names and a runtime
 * permission list. Everything is static, so it is read without an instance. Fields without final
 * can be reassigned at runtime, and the change is seen by every reader in the process.
 */
package com.valsadex.bankindigo.utils;

import android.Manifest;

public class Urls {

    public static final String BASE_URL = "https://api.paychat.example/api/";
    public static final String BASE_URL2 = "https://api.paychat.example/api/";
    /**
     * Not final, unlike the other base addresses in this group.
     */
    public static String BASE_FLAGS = "https://api.paychat.example/flags/";
    /**
     * Each media folder ends with a slash, so a file name can be appended directly.
     */
    public static final String BASE_URL_MEDIA_CHAT = "https://media.chat.paychat.example/media/images/";
    public static final String BASE_URL_MEDIA_VIDEO = "https://media.chat.paychat.example/media/video/";
    public static final String BASE_URL_MEDIA_DOCUMENTS = "https://media.chat.paychat.example/media/documents/";
    public static final String BASE_URL_MEDIA_AUDIO = "https://media.chat.paychat.example/media/voice/";

    /**
     * Relative paths under the v2.1 prefix, joined to BASE_URL as in the example above.
     */
    public static final String REGISTER = "v2.1/registration";
    public static final String CHECK_SMS = "v2.1/check/sms";
    public static final String BALANCE = "v2.1/get/balance";
    public static final String COUNTRIES = "v2.1/get/countries";
    public static final String CHECK_TOKEN = "v2.1/check/token";
    public static final String CHECK_PHONE = "v2.1/check/send/money/phone";
    public static final String UPDATE_FCM_TOKEN = "v2.1/token/fcm/update";
    public static final String CHECK_PIN = "v2.1/check/pin";
    public static final String CREATE_PIN = "v2.1/create/pin";
    public static final String FORGET_PASS = "v2.1/restore";

    public static final String SERVICES = "v2.1/get/services";
    public static final String LOGIN = "v2.1/check/authentication";
    public static final String HISTORY_PAYS = "v2.1/get/histories";
    public static final String HISTORY_BALANCE = "v2.1/get/balance/history";
    public static final String HISTORY_TRANSFERS = "v2.1/get/transactions";
    public static final String SEND_MONEY = "v2.1/check/send/money";
    public static final String GET_TAPE = "v2.1/get/tape";
    public static final String GET_TAPES = "v2.1/get/tapes";
    public static final String ADD_DELETE_LIKE = "v2.1/tape/like";
    public static final String ADD_COMMENT = "v2.1/tape/comment/add";
    public static final String PROFILE_DATA = "v2.1/get/profile";
    public static final String CATEGORIES = "v2.1/get/categories";
    public static final String EXCHANGE = "v2.1/get/exchanges";
    public static final String SEND_SMS = "v2.1/sms/send";
    public static final String SAVE_PROFILE = "v2.1/settings/save";
    public static final String PAYMENT_INFO = "v2.1/get/payments";
    public static final String PAY = "v2.1/service/pay";
    public static final String GET_COMMISSIONS = "v2.1/get/config";
    public static final String ADD_BALANS = "v2.1/pay/in";
    public static final String GET_BALANS = "v2.1/pay/out";

    //Chat Constants

    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * The codes are not contiguous: 5 and 6 are absent, and 7 and 8 are system entries. Compare
     * against these constants rather than a numeric range.
     */
    public static final int CONST_TEXT_MESSAGE_TYPE = 0;
    public static final int CONST_IMAGE_MESSAGE_TYPE = 1;
    public static final int CONST_DOCUMENT_MESSAGE_TYPE = 2;
    public static final int CONST_VOICE_MESSAGE_TYPE = 3;
    public static final int CONST_VIDEO_MESSAGE_TYPE = 4;
    public static final int CONST_SYSTEM_MESSAGE_TYPE = 7;
    public static final int CONST_SYSTEM_MESSAGE_DIVIDER_TYPE = 8;
    public static final int CONST_GEO_POINT_MESSAGE_TYPE = 9;
    public static final int CONST_REPLY_MESSAGE_TYPE = 10;
    public static final int CONST_MONEY_MESSAGE_TYPE = 11;
    public static final int CONST_LINK_MESSAGE_TYPE = 12;

    /**
     * Group role codes; banned is the only negative value.
     */
    public static final int GROUP_BANNED = -1;
    public static final int GROUP_SUBSCRIBER = 2;
    public static final int GROUP_ADMIN = 50;
    public static final int GROUP_OWNER = 100;

    /**
     * Plain mutable statics: assigning one changes it for every later reader in the process.
     */
    public static String TOKEN_FLAGS = "YOUR_TOKEN_FLAGS";
    public static String tokenSMS = "YOUR_TOKEN_SMS";
    public static String tokenREG = "YOUR_TOKEN_REG";
    public static String tokenAddBalans = "YOUR_TOKEN_ADD_BALANS";
    public static String tokenGetBalans = "YOUR_TOKEN_GET_BALANS";
    public static String tokenEXCHANGE = "YOUR_TOKEN_EXCHANGE";
    public static String tokenConfig = "YOUR_TOKEN_CONFIG";
    /**
     * baseLOGOS and baseIMG hold the same text, as do baseAVATAR and baseAVATARCOM.
     */
    public static String baseLOGOS = "https://api.paychat.example/logos/";
    public static String baseAVATAR = "https://paychat.example/uploads/avatars/";
    public static String baseIMG = "https://api.paychat.example/logos/";
    public static String baseMEDIA = "https://paychat.example//uploads//media//";
    /**
     * An absolute address equal to BASE_URL + "v2.1/upload", so it needs no base.
     */
    public static String uploadMedia = "https://api.paychat.example/api/v2.1/upload";
    public static String basePDF = "https://pdf.paychat.example/";
    public static String baseMEDIA2 = "https://media.paychat.example/avatars/";
    public static String baseAVATARCOM = "https://paychat.example/uploads/avatars/";
    public static String frameURLCOM = "https://paychat.example/uploads/media/";
    public static String mediaURLCOM = "https://paychat.example/uploads/tapes/";

    /**
     * Each name equals the cmd literal in the matching SocketCommands builder, which writes its
     * own literal, so editing a value here does not change what SocketCommands sends.
     */
    public static final String CMD_INIT = "init";
    public static final String CMD_MESSAGE_WRITE = "message:write";
    public static final String CMD_MESSAGE_CREATE = "message:create";
    public static final String CMD_MESSAGE_EDIT = "message:edit";

    public static final String CMD_FORWARD = "message:forward";

    public static final String CMD_DELETED_ALL = "message:deleted:all";

    public static final String CMD_USER_WRITING = "user:writing";
    public static final String CMD_USER_CHECK_ONLINE = "user:check:online";

    public static final String CMD_CHAT_MEMBERS = "chat:members";
    public static final String CMD_CHAT_MEMBERS_ADD = "chat:members:add";

    public static final String CMD_GET_CHAT = "chat:get";

    public static final String CMD_CHAT_CREATE = "chat:create";
    public static final String CMD_CHANGE_NAME_GROUP = "chat:change:name";

    //Group commands
    public static final String CMD_GROUP_DELETE_MEMBER = "chat:members:delete";
    public static final String CMD_GROUP_LEAVE_SELF = "chat:member:leave";
    public static final String CMD_GROUP_PRIVILEGES = "chat:members:privileges";


    /**
     * Dangerous-level Android permissions kept in one array; the field is not final, so the array
     * can be replaced.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

}
