INSERT IGNORE INTO system_user (account_name, phone_number) VALUES ('admin', '13800138000');
INSERT IGNORE INTO system_user (account_name, phone_number) VALUES ('test', '123456789');
