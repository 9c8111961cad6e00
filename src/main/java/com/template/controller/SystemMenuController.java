/*
 * Serves the system-menu endpoints, passing most calls straight to SystemMenuService. The menu
 * tree is the one built here: starting from parent id 0, a private recursive method loads the
 * children of each node and nests them, so each node costs one service query.
 */
package com.template.controller;

import com.template.annotation.PassToken;
import com.template.api.SystemMenuControllerAPI;
import com.template.model.pojo.SystemMenu;
import com.template.model.vo.SystemMenuTreeVo;
import com.template.model.vo.SystemMenuVo;
import com.template.services.SystemMenuService;
import com.template.utils.CommonResult;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SystemMenuController implements SystemMenuControllerAPI {
    @Autowired
    private SystemMenuService systemMenuService;

    @Override
    @PassToken
    public CommonResult<Integer> InsertPlaybackRecord(@RequestBody SystemMenu pb) {
        return systemMenuService.insertPlaybackRecord(pb);
    }

    @Override
    @PassToken
    public CommonResult<List<SystemMenu>> QueryPlaybackRecords(HttpServletRequest request) {
        // The request argument is not used; the result is the same as for any other call.
        return systemMenuService.getPlaybackRecords();
    }

    @Override
    @PassToken
    public CommonResult<List<SystemMenuVo>> QueryPlaybackRecordBySql() {
        return systemMenuService.getPlaybackRecordBySql();
    }

    @Override
    @PassToken
    public CommonResult<List<SystemMenu>> QueryPlaybackRecords() {
        return this.systemMenuService.getSystemMenus();
    }

    @Override
    @PassToken
    public CommonResult InsertSystemMenu(SystemMenu systemMenu) {
        return this.systemMenuService.insertSystemMenus(systemMenu);
    }

    @Override
    @PassToken
    public CommonResult DeleteSystemMenu(Integer menuId) {
        return systemMenuService.deleteSystemMenu(menuId);
    }

    @Override
    @PassToken
    public CommonResult<List<SystemMenuTreeVo>> QueryMenuTreeRecords() {
        // Parent id 0 marks the top-level menus.
        List<SystemMenuTreeVo> newTrees = QueryMenuTreeRecords(0L);
        return CommonResult.ok().setResult(newTrees);
    }

    /**
     * 递归获取树形菜单
     */
    private List<SystemMenuTreeVo> QueryMenuTreeRecords(Long parentID) {
        // A fresh list for each level, so sibling lists never share state across calls.
        List<SystemMenuTreeVo> newTrees = new ArrayList<>();
        // Menu parent links must not form a cycle, or the recursion never reaches a level with no
        // rows. Example: A(id 1, parent 0) and B(id 2, parent 1) give [A] here, then [B] for A,
        // then nothing for B.
        List<SystemMenu> datas = systemMenuService.getSystemMenusByParentId(parentID).getData();
        for (SystemMenu data : datas) {
            SystemMenuTreeVo item = SystemMenuTreeVo.builder()
                    .id(data.getId())
                    .parentId(data.getMenuParentId())
                    .menuName(data.getMenuName())
                    .build();
            // The recursion goes depth first: each child's whole subtree is built before the next
            // sibling is read.
            List<SystemMenuTreeVo> news = QueryMenuTreeRecords(item.getId());
            // Leaves get no setChildren call, so their children stay at the builder's default
            // instead of an empty list.
            if (news == null || news.size() == 0) {
                newTrees.add(item);
            } else {
                item.setChildren(news);
                newTrees.add(item);
            }
        }
        return newTrees;
    }

}
