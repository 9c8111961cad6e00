/*
 * Menu table row; MyBatis-Plus takes the id from the database's auto-increment and writes it back
 * onto the object after insert.
 */
package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import java.util.Date;

import lombok.Data;

/**
 * @Description 系统菜单表
 */
@Data
public class SystemMenu {
    @TableId(type = IdType.AUTO)
    private Long id;
    private String menuName;
    private Long menuParentId;
    /**
     * INSERT fields are filled by the fill handler on insert only, INSERT_UPDATE fields on insert
     * and on every update.
     */
    @TableField(fill = FieldFill.INSERT)
    private Date createTime;
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
    @TableField(fill = FieldFill.INSERT)
    private Long createUser;
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private Long updateUser;
}
