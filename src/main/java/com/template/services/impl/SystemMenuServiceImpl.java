/*
 * Manages system menu rows through the mapper and reports each outcome in a CommonResult. The two
 * list readers run the same full-table query but cache it under separate names. Every insert and
 * delete clears both caches entirely, so the cached lists cannot outlive a write made through this
 * service. The parent-id lookup and the custom VO query are not cached.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SystemMenuMapper;
import com.template.model.pojo.SystemMenu;
import com.template.model.vo.SystemMenuVo;
import com.template.services.SystemMenuService;
import com.template.utils.CommonResult;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * @Description 业务层
 */
@Service
public class SystemMenuServiceImpl extends ServiceImpl<SystemMenuMapper, SystemMenu> implements SystemMenuService {

    @Autowired
    private SystemMenuMapper systemMenuMapper;

    /**
     * The method takes no arguments, so the cache holds a single entry for the whole list.
     */
    @Override
    @Cacheable("getSystemMenus")
    public CommonResult<List<SystemMenu>> getSystemMenus() {

        // A null wrapper applies no condition and returns every row.
        List<SystemMenu> result = systemMenuMapper.selectList(null);

        return CommonResult.ok().setResult(result);
    }

    @Override
    @CacheEvict(value = {"getSystemMenus", "getPlaybackRecords"}, allEntries = true)
    public CommonResult insertSystemMenus(SystemMenu systemMenu) {

        int result = systemMenuMapper.insert(systemMenu);

        // insert returns the affected row count; zero is reported as a failure.
        return result > 0 ? CommonResult.ok() : CommonResult.fail();
    }

    @Override
    @CacheEvict(value = {"getSystemMenus", "getPlaybackRecords"}, allEntries = true)
    public CommonResult deleteSystemMenu(Integer menuId) {

        // menuId must be non-null because it is unboxed with longValue before the delete.
        int result = systemMenuMapper.deleteById(menuId.longValue());

        return result > 0 ? CommonResult.ok() : CommonResult.fail();

    }

    @Override
    public CommonResult<List<SystemMenu>> getSystemMenusByParentId(Long parentId) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("menu_parent_id", parentId);
        // selectByMap matches on the raw column name menu_parent_id, so the key must follow the
        // table's column and not the entity's field name.
        List<SystemMenu> result = systemMenuMapper.selectByMap(map);

        return CommonResult.ok().setResult(result);
    }

    @Override
    @CacheEvict(value = {"getSystemMenus", "getPlaybackRecords"}, allEntries = true)
    public CommonResult<Integer> insertPlaybackRecord(SystemMenu systemMenu) {

        // Unlike insertSystemMenus, this does not turn the count into ok or fail; it returns the
        // affected row count as data, even when it is 0.
        Integer result = systemMenuMapper.insert(systemMenu);

        return CommonResult.ok().setResult(result);
    }

    /**
     * This cache stays separate from getSystemMenus even though the query is the same; both are
     * cleared by the same evictions.
     */
    @Override
    @Cacheable("getPlaybackRecords")
    public CommonResult<List<SystemMenu>> getPlaybackRecords() {

        List<SystemMenu> result = systemMenuMapper.selectList(null);

        return CommonResult.ok().setResult(result);
    }

    @Override
    public CommonResult<List<SystemMenuVo>> getPlaybackRecordBySql() {
        List<SystemMenuVo> result =systemMenuMapper.querySystemMenuAll();
        return CommonResult.ok().setResult(result);
    }
}
