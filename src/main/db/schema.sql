-- The database that DatabaseHelper copies from its asset on first start: every table and column its SQL uses.
CREATE TABLE version_ (version_id INTEGER);
INSERT INTO version_ (version_id) VALUES (7);
CREATE TABLE collection (collection_id TEXT, collection_type TEXT, collection_title TEXT, collection_icon TEXT, collection_url TEXT);
CREATE TABLE section (collection_id TEXT, section_id TEXT, presentation TEXT, layout_group TEXT, section_title TEXT, description TEXT, sorting TEXT);
CREATE TABLE section_doc_styles (collection_id TEXT, section_id TEXT,
  section_header_title_text_color TEXT, section_header_background_color TEXT, section_header_subtitle_text_color TEXT,
  section_publication_new_badge_text_color TEXT, section_publication_new_badge_background_color TEXT,
  section_publication_update_badge_text_color TEXT, section_publication_update_badge_background_color TEXT,
  section_publication_title_text_color TEXT, section_publication_comment_text_color TEXT,
  section_publication_meta_text_color TEXT, section_publication_cover_shadow_color TEXT,
  section_publication_button_download_text_color TEXT, section_publication_button_download_background_color TEXT,
  section_publication_button_download_border_color TEXT, section_publication_button_download_radius TEXT,
  section_publication_button_delete_text_color TEXT, section_publication_button_delete_background_color TEXT,
  section_publication_button_delete_border_color TEXT, section_publication_button_delete_radius TEXT,
  section_publication_button_update_text_color TEXT, section_publication_button_update_background_color TEXT,
  section_publication_button_update_border_color TEXT, section_publication_button_update_radius TEXT,
  section_publication_button_preview_text_color TEXT, section_publication_button_preview_background_color TEXT,
  section_publication_button_preview_border_color TEXT, section_publication_button_preview_radius TEXT,
  section_publication_button_open_text_color TEXT, section_publication_button_open_background_color TEXT,
  section_publication_button_open_border_color TEXT, section_publication_button_open_radius TEXT);
CREATE TABLE documents (collection_id TEXT, collection_type TEXT, section_id TEXT, document_id TEXT, document_slug TEXT,
  document_title TEXT, document_description TEXT, cover TEXT, cover_tab TEXT, cover_size TEXT, width REAL, height REAL,
  pages TEXT, privacy_mode TEXT, magazine_premium_blurred INTEGER, magazine_premium_blurred_page_range TEXT,
  magazine_page_teaser INTEGER, magazine_page_teaser_page_range TEXT, magazine_page_teaser_url TEXT,
  magazine_page_teaser_image_url TEXT, sha1_checksum TEXT, pdf_url TEXT, full_pdf_url TEXT, page_no INTEGER,
  date_validity_from TEXT, date_validity_until TEXT, new_badge_visible INTEGER, isreloadavailable INTEGER,
  access_tags TEXT, subscriptions TEXT, gp_product_id TEXT);
CREATE TABLE subscriptions (subscription_id TEXT, create_date TEXT, update_date TEXT, title TEXT, price TEXT,
  description TEXT, gp_product_id TEXT, duration TEXT);
CREATE TABLE terms_service (terms_of_service_url TEXT, privacy_url TEXT, text TEXT);
CREATE TABLE tabsMenuBackgroundColor (tabsMenuid INTEGER PRIMARY KEY AUTOINCREMENT, colorText TEXT, colorValue TEXT);
CREATE TABLE addBookMark (bookmark_id INTEGER PRIMARY KEY AUTOINCREMENT, pdf_path TEXT, document_id TEXT,
  cover_image TEXT, bookmark_type TEXT, bookmark_message TEXT, page_no INTEGER);
CREATE TABLE menu_navigation (menu_navigation_id INTEGER PRIMARY KEY AUTOINCREMENT, menu_navigation_title TEXT);
CREATE TABLE access_tags (access_tags TEXT);
CREATE TABLE access_tags_iap (id TEXT, name TEXT, description TEXT, default_ TEXT, iap_disabled TEXT);
CREATE TABLE inapp_purchase (product_id TEXT, purchase_type TEXT, status TEXT);
CREATE TABLE signed_qss (key TEXT, value TEXT, document_id TEXT);
CREATE TABLE sha_checksum (document_id TEXT, sha1_checksum TEXT);
CREATE TABLE elements_json (document_id TEXT, json_result TEXT);
PRAGMA user_version = 7;
