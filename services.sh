# Source it from the project root: . ./services.sh
# Installs and starts MariaDB, creates the database and user that application.yml names,
# starts the SMS stand-in (stubs/SmsStandIn.java) and exports the SMS settings that point the program at it.
# Sourcing it again is harmless.
if ! command -v mariadbd >/dev/null 2>&1; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
    service mariadb start >/dev/null
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS template DEFAULT CHARSET utf8mb4;
    CREATE USER IF NOT EXISTS 'template'@'localhost' IDENTIFIED BY 'template';
    GRANT ALL ON template.* TO 'template'@'localhost';"

export SMS_ENDPOINT=127.0.0.1:18090
export TENCENTCLOUD_SECRET_ID=stand-in-id TENCENTCLOUD_SECRET_KEY=stand-in-key
export SMS_SDK_APP_ID=1400000000 SMS_SIGN_NAME=template SMS_TEMPLATE_ID=100000
if ! (exec 3<>/dev/tcp/127.0.0.1/18090) 2>/dev/null; then
    nohup java stubs/SmsStandIn.java 18090 >>sms-stand-in.log 2>&1 &
    for _ in $(seq 50); do
        (exec 3<>/dev/tcp/127.0.0.1/18090) 2>/dev/null && break
        sleep 0.2
    done
fi
