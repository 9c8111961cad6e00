/*
 * Fills audit fields each time MyBatis-Plus inserts or updates an entity. Inserts get create and
 * update times and users. Updates touch only the update pair. The user id is always 1, and both
 * fills first look up the current HTTP request.
 */
package com.template.handler;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.ibatis.reflection.MetaObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Component
public class MyMetaObjectHandler implements MetaObjectHandler {
    private static final Logger log = LoggerFactory.getLogger(MyMetaObjectHandler.class);

    /**
     * 插入元对象字段填充
     */
    @Override
    public void insertFill(MetaObject metaObject) {
        // The request lookup needs a web request bound to this thread; outside one,
        // getRequestAttributes returns null and the cast call throws. The returned request is not
        // used.
        this.getHttpServletRequest();
        Long user_id = 1L;
        log.info("start insert fill.....");
        // Each field gets its own new Date, so createTime and updateTime can differ by a
        // millisecond.
        this.setFieldValByName("createTime", new Date(), metaObject);
        this.setFieldValByName("updateTime", new Date(), metaObject);
        this.setFieldValByName("createUser", user_id, metaObject);
        this.setFieldValByName("updateUser", user_id, metaObject);
    }

    /**
     * 更新元对象字段填充
     */
    @Override
    public void updateFill(MetaObject metaObject) {
        // This is the same request lookup as in insertFill, with the same need for a bound
        // request.
        this.getHttpServletRequest();
        Long user_id = 1L;
        log.info("start update fill.....");
        // The create fields are left alone, so an update keeps the original creator and time.
        this.setFieldValByName("updateTime", new Date(), metaObject);
        this.setFieldValByName("updateUser", user_id, metaObject);

    }

    /**
     * 获得请求对象
     */
    private HttpServletRequest getHttpServletRequest() {
        return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
    }

}
