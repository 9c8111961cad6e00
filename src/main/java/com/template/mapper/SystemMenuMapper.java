/*
 * MyBatis-Plus mapper for menus: the inherited CRUD plus one hand-written select.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.SystemMenu;
import com.template.model.vo.SystemMenuVo;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface SystemMenuMapper extends BaseMapper<SystemMenu> {
    /**
     * Reads every row with no filter or order, three columns mapped onto SystemMenuVo.
     */
    @Select("SELECT id, menu_name, menu_parent_id FROM system_menu")
    List<SystemMenuVo> querySystemMenuAll();
}
