INSERT IGNORE INTO system_user (account_name, phone_number) VALUES ('admin', '13800138000');
