/*
 * Shared field names, display labels and small integer codes that other classes compare against or
 * look up by, plus two mutable flags. Nothing is computed here: each member is a static field set
 * from a literal. Fields without final can be reassigned by any class, and every later reader then
 * sees the new value. The final String fields are compile-time constants, so their values are
 * copied into the classes that use them at build time. Matching is by exact string, so case
 * matters: SEARCH is "Search" while SEARCH_ is "search".
 */
package ch.bralanor.android.global;

public class Commons {

    /**
     * Not final, so any assignment changes the name for every reader until the process ends.
     */
    public static String APPNAME = "Yumpu";

    // kiosk
    public static String SUCCESS = "success";
    public static String SUBSCRIPTIONS = "subscriptions";
    public static String KIOSK = "kiosk";
    public static String SECTIONS = "sections";
    public static String COLLECTIONS = "collections";
    public static String STYLES = "styles";
    public static String SETTINGS = "settings";
    public static String COVER_SIZE = "cover_size";
    public static String TYPE = "type";
    public static String PRIVACY_MODE = "privacy_mode";
    public static String DESCRIPTION = "description";
    public static String COMMENT = "comment";
    public static String ID = "id";
    public static String SLUG = "slug";
    public static String TITLE = "title";
    /**
     * NAME is final while most neighbours are not, so only NAME is inlined at compile time. The
     * others are read at run time and can be reassigned.
     */
    public static final String NAME = "name";
    public static String COLLECTION = "collection";
    public static final String KIOSKUUID = "kioskUUID";

    // mangaine
    public static String PAGES = "pages";
    public static String PAGE_NO = "page_no";
    public static String DURATION = "duration";
    public static final String AUTO_GENERATED = "auto_generated";
    /**
     * The field names say CREATED and UPDATED, but the strings are "create_date" and
     * "update_date". Anything matching a key must use the string, not the field name.
     */
    public static String CREATED_DATE = "create_date";
    public static String UPDATED_DATE = "update_date";
    public static String DOCUMENT_ID = "document_id";
    public static String DOCUMENTS = "documents";
    public static String SORTING = "sorting";
    public static String URL = "url";
    public static final String COVER = "cover";
    public static String NUMPIES = "numPies";
    /**
     * NUMPIES_VLAUE holds an Integer and FORSCALE_VLAUE a Double, both typed as Number. Callers
     * need intValue() or doubleValue() to get 7 or 0.35. Being boxed objects, they are final but
     * not compile-time constants.
     */
    public static final Number NUMPIES_VLAUE = 7;
    /**
     * The field is FORSCALE, but the key string it holds is "farScale".
     */
    public static String FORSCALE = "farScale";
    public static final Number FORSCALE_VLAUE = 0.35;
    public static String WIDTH = "width";
    public static String HEIGHT = "height";
    public static String PAGE = "page";
    public static String FULL_PDF = "full_pdf";
    public static String KIOSK_ID = "kiosk_id";

    // settings
    public static final String MENU = "menu";
    public static String LAYOUT_GROUP = "layout_group";
    public static final String LINK = "link";
    public static String ICON = "icon";
    public static final String IMAGES = "images";

    // user provide values
    public static String RESULTS = "results";
    public static String HEADER = "header";
    public static String MEMBER = "member";
    public static String LOGIN_TOKEN = "token";
    public static String REGISTERED = "registered";
    public static String FIRSTTIME = "FirstTime";
    public static String MAGAZINE_PREMIUM_BLURRED = "magazine_premium_blurred";
    public static String MAGAZINE_PREMIUM_BLURRED_PAGE_RANGE = "magazine_premium_blurred_page_range";
    public static String USERNAME = "username";
    public static String PASSWORD = "password";
    public static String BOOKMARK = "bookmark";
    public static String MESSAGE = "message";
    public static String ISFIRSTTIME = "isFirstTime";
    public static String ISREGISTERED = "isRegistered";
    public static final String APP_PLATFORM = "app_platform";
    public static final String ANDROID = "android";
    public static final String DEVICE_TOKEN = "device_token";
    public static String PUSH = "push";

    // layout type : (in tabs)
    public static int LINEAR_HORIZONTAL = 0;
    public static int COVERFLOW = 2;
    public static int TIME_MACHINE = 3;
    public static int TIME_MACHINE_INVERTIERT = 4;
    public static int ROTIEREND = 6;

    /**
     * This is shared state, not a key. ISUPDATEVIEW starts true and CARASOUL_MENU_POS starts at 0,
     * and a write from any class changes what every other class reads.
     */
    public static boolean ISUPDATEVIEW = true;
    public static int CARASOUL_MENU_POS = 0;


    // images quality example low, original etc
    public static final String THUMB = "thumb";
    public static final String ORIGINAL = "original";
    public static final String BIG = "big";
    public static String NOT_APPLICABLE = "not_applicable";


    // Menu types
    public static final String APPVIEW = "appview";
    public static String DOCUMENTVIEW = "documentview";
    public static final String WEBVIEW = "webview";
    public static String DOCUMENT = "document";
    public static final String KEY_SECTION_HEADER_BACKGROUND_COLOR = "section_header_background_color";
    public static final String KEY_SECTION_HEADER_TITLE_TEXT_COLOR = "section_header_title_text_color";
    public static final String KEY_SECTION_HEADER_SUBTITLE_TEXT_COLOR = "section_header_subtitle_text_color";
    public static final String KEY_ELEMENTS = "elements";
    public static final String SIGNED_QSS = "signed_qss";

    /**
     * This is the same string as ACCESS_TAGS further down, so both fields match the same key. This
     * one is final; ACCESS_TAGS is not.
     */
    public static final String KEY_ACCESS_TAGS = "access_tags";

    //  Menu types
    public static final int PREVIEW_ = 2;
    public static final int DELETE = 3;
    public static final int COVER_DOWNLOAD = 0;
    public static final int DOWNLOAD_PRICE = 1;

    /**
     * These lower-case identifiers differ from the capitalised display texts further down, such as
     * SEARCH "Search" and SCAN_CODE "Scan code". String equality between the two sets is therefore
     * false.
     */
    public static final String SEARCH_ = "search";
    public static final String SYNCHRONIZE_ = "synchronize";
    public static final String DELETE_ = "delete";
    public static final String DOWNLOAD_ = "download";
    public static final String MORE_ = "more";
    public static final String SCAN_CODE_ = "scan_code";
    public static final String PREVIEW = "preview";

    /**
     * These keys are camelCase strings that differ from the upper-case field names.
     * SUCCESSFULREWSTORE, for example, holds "successfulRestore".
     */
    public static final String APNSTOKEN = "apnsToken";
    public static final String ONTHEDEVICE = "onTheDevice";
    public static final String RESETSETTINGS = "resetSettings";
    public static final String AVAILABLEPUBLICATIONS = "availablePublications";
    public static final String AVAILABLEDOWNLOAD = "availableDownload";
    public static final String LOADEDPUBLICATIONS = "loadedPublications";
    public static final String LOGGEDINAS = "loggedInAs";
    public static final String LOGIN = "login";
    public static final String PURCHASE = "purchase";
    public static final String TERMSOFSERVICE = "termsOfService";
    public static final String PRIVACYPOLICY = "privacyPolicy";
    public static final String LOGINNOTE = "loginNote";
    public static final String USERNAMEPLACEHOLDER = "usernamePlaceholder";
    public static final String PASSWORDPLACEHOLDER = "passwordPlaceholder";
    public static final String LOGOUT = "logout";
    public static final String VERSION = "version";
    public static final String SERVERHOST = "serverHost";
    public static final String SERVER_URL = "server_url";
    public static final String TOOLTIP = "tooltip";
    public static final String DELETETITLE = "deleteTitle";
    public static final String DELETEMESSAGE = "deleteMessage";
    public static final String DISMISSDELETE = "dismissDelete";
    public static final String SYNCHRONIZING = "synchronizing";
    public static final String SEARCHPLACEHOLDER = "searchPlaceholder";
    public static final String SUCCESSFULPURCHASE = "successfulPurchase";
    public static final String SUCCESSFULREWSTORE = "successfulRestore";
    public static final String ACCESSMESSAGE = "accessMessage";
    public static final String BLURREDPAGEMESSAGE = "blurredPageMessage";

    /**
     * Each of the five buttons (preview, download, open, delete, update) has four keys: radius,
     * border color, background color and text color. All follow the pattern
     * section_publication_button_<button>_<property>, after the shadow, badge and text color keys.
     */
    public static final String KEY_SECTION_PUBLICATION_COVER_SHADOW_COLOR = "section_publication_cover_shadow_color";
    public static final String KEY_SECTION_PUBLICATION_UPDATE_BADGE_BACKGROUND_COLOR = "section_publication_update_badge_background_color";
    public static final String KEY_SECTION_PUBLICATION_UPDATE_BADGE_TEXT_COLOR = "section_publication_update_badge_text_color";
    public static final String KEY_SECTION_PUBLICATION_NEW_BADGE_BACKGROUND_COLOR = "section_publication_new_badge_background_color";
    public static final String KEY_SECTION_PUBLICATION_NEW_BADGE_TEXT_COLOR = "section_publication_new_badge_text_color";
    public static final String KEY_SECTION_PUBLICATION_TITLE_TEXT_COLOR = "section_publication_title_text_color";
    public static final String KEY_SECTION_PUBLICATION_META_TEXT_COLOR = "section_publication_meta_text_color";
    public static final String KEY_SECTION_PUBLICATION_COMMENT_TEXT_COLOR = "section_publication_comment_text_color";
    public static final String KEY_SECTION_PUBLICATION_BUTTON_PREVIEW_RADIUS = "section_publication_button_preview_radius";
    public static final String KEY_SECTION_PUBLICATION_BUTTON_PREVIEW_BORDER_COLOR = "section_publication_button_preview_border_color";
    public static final String KEY_SECTION_PUBLICATION_BUTTON_PREVIEW_BACKGROUND_COLOR = "section_publication_button_preview_background_color";
    public static final String KEY_SECTION_PUBLICATION_BUTTON_PREVIEW_TEXT_COLOR = "section_publication_button_preview_text_color";
    public static final String KEY_SECTION_PUBLICATION_BUTTON_DOWNLOAD_RADIUS = "section_publication_button_download_radius";
    public static final String KEY_SECTION_PUBLICATION_BUTTON_DOWNLOAD_BORDER_COLOR = "section_publication_button_download_border_color";
    public static final String KEY_SECTION_PUBLICATION_BUTTON_DOWNLOAD_BACKGROUND_COLOR = "section_publication_button_download_background_color";
    public static final String KEY_SECTION_PUBLICATION_BUTTON_DOWNLOAD_TEXT_COLOR = "section_publication_button_download_text_color";
    public static final String KEY_SECTION_PUBLICATION_BUTTON_OPEN_RADIUS = "section_publication_button_open_radius";
    public static final String KEY_SECTION_PUBLICATION_BUTTON_OPEN_BORDER_COLOR = "section_publication_button_open_border_color";
    public static final String KEY_SECTION_PUBLICATION_BUTTON_OPEN_BACKGROUND_COLOR = "section_publication_button_open_background_color";
    public static final String KEY_SECTION_PUBLICATION_BUTTON_OPEN_TEXT_COLOR = "section_publication_button_open_text_color";
    public static final String KEY_SECTION_PUBLICATION_BUTTON_DELETE_RADIUS = "section_publication_button_delete_radius";
    public static final String KEY_SECTION_PUBLICATION_BUTTON_DELETE_BORDER_COLOR = "section_publication_button_delete_border_color";
    public static final String KEY_SECTION_PUBLICATION_BUTTON_DELETE_BACKGROUND_COLOR = "section_publication_button_delete_background_color";
    public static final String KEY_SECTION_PUBLICATION_BUTTON_DELETE_TEXT_COLOR = "section_publication_button_delete_text_color";
    public static final String KEY_SECTION_PUBLICATION_BUTTON_UPDATE_RADIUS = "section_publication_button_update_radius";
    public static final String KEY_SECTION_PUBLICATION_BUTTON_UPDATE_BORDER_COLOR = "section_publication_button_update_border_color";
    public static final String KEY_SECTION_PUBLICATION_BUTTON_UPDATE_BACKGROUND_COLOR = "section_publication_button_update_background_color";
    public static final String KEY_SECTION_PUBLICATION_BUTTON_UPDATE_TEXT_COLOR = "section_publication_button_update_text_color";

    /**
     * These hold English display texts, except SAVE and RESTORE_PURCHASE_PURDUCTS. The latter
     * holds "restore_purchased_products", spelled differently from the field name.
     */
    public static final String SAVE = "save";
    public static final String SEARCH = "Search";
    public static final String SYNCHRONIZE = "Synchronize";
    public static final String RESTORE_PURCHASE_PURDUCTS = "restore_purchased_products";

    public static final String DOWNLOAD = "Download";
    public static String MORE = "More";
    public static final String SCAN_CODE = "Scan code";
    public static final String LOG_IN = "Log In";
    public static final String RESTORE_PURCHASES = "Restore Purchases";
    public static final String SETTINGSS = "Settings";
    public static final String SUBSCRIPTIONSS = "Subscriptions";
    public static final String CONNECTION = "connection";
    public static final String HIDEBORDER = "hideborder";
    public static String ALREADY_SUBSCRIPTION = "already_subscription";

    /**
     * Five position names: the centre and the four corners, each written in lower case with an
     * underscore.
     */
    public static final String CENTER = "center";
    public static final String TOP_LEFT = "top_left";
    public static final String TOP_RIGHT = "top_right";
    public static final String BOTTOM_RIGHT = "bottom_right";
    public static final String BOTTOM_LEFT = "bottom_left";

    public static final String GERMAN = "Deutsch";

    // docuent load
    public static final String DOC_LOAD = "load_doc";


    /**
     * The four teaser keys share the magazine_page_teaser prefix, in the same way that
     * MAGAZINE_PREMIUM_BLURRED pairs with its _page_range key.
     */
    public static final String MAGAZINE_PAGE_TEASER = "magazine_page_teaser";
    public static final String MAGAZINE_PAGE_TEASER_PAGE_RANGE = "magazine_page_teaser_page_range";
    public static final String MAGAZINE_PAGE_TEASER_IMAGE_URL = "magazine_page_teaser_image_url";
    public static final String MAGAZINE_PAGE_TEASER_URL = "magazine_page_teaser_url";

    public static final String ADVANCED = "advanced";

    public static final String NEW_BADGE_VISIBLE = "new_badge_visible";
    public static final String MENU_VISIBLE = "menu_visible";
    public static final String MENU_ITEMS = "menu_items";

    public static String ACCESS_TAGS = "access_tags";

    public static final String ACCESS_RESTRICTION = "access_restriction";
    /**
     * The field name reads FORM, but the string is "date_validity_from".
     */
    public static final String DATE_VALIDITY_FORM = "date_validity_from";
    public static final String DATE_VALIDITY_UNTIL = "date_validity_until";
    public static final String SOURCE_ID = "source_id";
    public static final String SOURCE_IDS = "source_ids";
    public static final String ELEMENT_SETTINGS = "element_settings";
    public static final String ASAREA = "asarea";
    public static final String X = "x";
    public static final String Y = "y";
    public static final String W = "w";
    public static final String H = "h";
    /**
     * These are media element names. YOUTUBE and VIMEO each pair with an _id key that holds the id
     * string.
     */
    public static final String SLIDESHOW = "slideshow";
    public static final String AUDIO = "audio";
    public static final String VIDEO = "video";
    public static final String SOUNDCLOUD = "soundcloud";
    public static final String YOUTUBE = "youtube";
    public static final String YOUTUBE_ID = "youtube_id";
    public static final String VIMEO = "vimeo";
    public static final String VIMEO_ID = "vimeo_id";
    public static final String HASH = "hash";
    public static String SHA1_CHECKSUM = "sha1_checksum";
    public static final String ENCRYPTION_KEY = "encryption_key";

    public static String GP_PRODUCT_ID = "gp_product_id";
    public static String ITC_PRODUCT_ID = "itc_product_id";



    public static final String AUTOPLAY = "autoplay";

    public static final String SOURCE = "source";
    public static final String NOT_SHOW = "not_show";



    /**
     * Unlike most keys here, both the name and the value are upper case.
     */
    public static final String LAST_SYNC = "LAST_SYNC";

    public static String TUTORIAL = "Tutorial";


    /**
     * PLANE holds the non-ASCII "Pläne", so the source must be compiled as UTF-8 for the string to
     * come out right.
     */
    public static String PDF = "pdf";
    public static String PLANE = "Pläne";
    public static String PRESENTATION = "presentation";
    public static String OBJECT = "object";

}
