/*
 * MyBatis-Plus service for SystemMenu records, adding reads, inserts and deletes that wrap their
 * results in CommonResult for the menu controller.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.SystemMenu;
import com.template.model.vo.SystemMenuVo;
import com.template.utils.CommonResult;

import java.util.List;

/**
 * <p>
 * 系统菜单表 服务类
 * </p>
 */
public interface SystemMenuService extends IService<SystemMenu> {
    CommonResult<List<SystemMenu>> getSystemMenus();

    CommonResult insertSystemMenus(SystemMenu systemMenu);

    CommonResult deleteSystemMenu(Integer menuId);

    /**
     * The controller calls this once per tree node, with 0 for the top level, and loops over
     * getData() of the result.
     */
    CommonResult<List<SystemMenu>> getSystemMenusByParentId(Long parentId);

    CommonResult<Integer> insertPlaybackRecord(SystemMenu pb);

    CommonResult<List<SystemMenu>> getPlaybackRecords();

    CommonResult<List<SystemMenuVo>> getPlaybackRecordBySql();

}
