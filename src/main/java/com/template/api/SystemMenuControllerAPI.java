/*
 * Declares the /api/system-menu HTTP contract that SystemMenuController implements: reading all
 * menus, reading them by SQL, reading them as a tree, inserting and deleting. Each method returns
 * a CommonResult, typed with the list or id it carries.
 */
package com.template.api;

import com.template.model.pojo.SystemMenu;
import com.template.model.vo.SystemMenuTreeVo;
import com.template.model.vo.SystemMenuVo;
import com.template.utils.CommonResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 这是一个测试接口
 */
@RequestMapping("/api/system-menu")
@Api(tags = "SystemMenuController", value = "测试接口")
public interface SystemMenuControllerAPI {

    @GetMapping("/QueryPlaybackRecordBySql")
    @ApiOperation(value = "通过sql获取数据", notes = "通过sql获取数据", httpMethod = "GET")
    CommonResult<List<SystemMenuVo>> QueryPlaybackRecordBySql();

    /**
     * Overloads the QueryPlaybackRecords name with the /testQuery method; Spring tells them apart
     * by path, not by parameters.
     */
    @GetMapping("/QuerySystemMenus")
    @ApiOperation(value = "查询所有菜单数据", notes = "查询所有菜单数据", httpMethod = "GET")
    CommonResult<List<SystemMenu>> QueryPlaybackRecords();

    @PostMapping("/InsertSystemMenu")
    @ApiOperation(value = "新增菜单数据", notes = "新增菜单数据", httpMethod = "POST")
    CommonResult InsertSystemMenu(@RequestBody SystemMenu systemMenu);

    /**
     * Clients must send the parameter named userId; its value arrives as menuId.
     */
    @PostMapping("/DeleteSystemMenu")
    @ApiOperation(value = "新增菜单数据", notes = "新增菜单数据", httpMethod = "POST")
    CommonResult DeleteSystemMenu(@RequestParam("userId") Integer menuId);

    /**
     * Returns nested SystemMenuTreeVo nodes rather than the flat list from /QuerySystemMenus.
     */
    @GetMapping("/QueryMenuTrees")
    @ApiOperation(value = "查询树形菜单数据", notes = "查询树形菜单数据", httpMethod = "GET")
    CommonResult<List<SystemMenuTreeVo>> QueryMenuTreeRecords();

    /**
     * Like InsertSystemMenu, it reads a SystemMenu from the JSON body, but it is typed to return
     * an Integer in the result.
     */
    @PostMapping("/InsertPlaybackRecord")
    @ApiOperation(value = "新增", notes = "新增", httpMethod = "POST")
    CommonResult<Integer> InsertPlaybackRecord(@RequestBody SystemMenu pb);

    /**
     * The servlet request is passed in so the implementation can read it.
     */
    @GetMapping("/testQuery")
    @ApiOperation(value = "查询", notes = "查询", httpMethod = "GET")
    CommonResult<List<SystemMenu>> QueryPlaybackRecords(HttpServletRequest request);


}
