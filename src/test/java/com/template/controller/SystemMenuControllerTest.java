/*
 * Exercises the menu endpoints under /api/system-menu through MockMvc: insert, delete, two flat
 * lists, a tree and a SQL-backed list. Menu names are random UUIDs, so rows left by other runs do
 * not match a name filter, and insertMenu finds a new row's id by looking up its name in
 * QuerySystemMenus. Several tests first read a list to fill its cache, then check that a later
 * insert or delete still shows up in that list.
 */
package com.template.controller;

import com.jayway.jsonpath.JsonPath;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

@SpringBootTest
@AutoConfigureMockMvc
class SystemMenuControllerTest {
    private static final String BASE = "/api/system-menu";

    @Autowired
    private MockMvc mvc;

    /**
     * Raw body of a GET with no status or success check; used both to read data and just to warm a
     * cache.
     */
    private String body(String path) throws Exception {
        return mvc.perform(get(BASE + path)).andReturn().getResponse().getContentAsString();
    }

    /** 新增菜单, 返回其id */
    private Integer insertMenu(String path, String name, long parentId) throws Exception {
        // The JSON is built by concatenation, so a name must contain no quote or backslash, which
        // a UUID never does.
        mvc.perform(post(BASE + path).contentType(MediaType.APPLICATION_JSON)
                        .content("{\"menuName\":\"" + name + "\",\"menuParentId\":" + parentId + "}"))
                .andExpect(jsonPath("$.success").value(true));
        // The id is found by filtering the full list by the unique name, and exactly one match is
        // required.
        List<Integer> ids = JsonPath.read(body("/QuerySystemMenus"), "$.data[?(@.menuName == '" + name + "')].id");
        assertEquals(1, ids.size());
        return ids.get(0);
    }

    @Test
    void querySystemMenusListsAllMenus() throws Exception {
        String name = UUID.randomUUID().toString();
        // A parent id of 0 makes a top-level menu, as the tree test relies on.
        insertMenu("/InsertSystemMenu", name, 0);
        mvc.perform(get(BASE + "/QuerySystemMenus"))
                .andExpect(jsonPath("$.success").value(true))
                .andExpect(jsonPath("$.data[*].menuName", hasItem(name)));
    }

    @Test
    void insertedMenuShowsInCachedListsWithAuditFields() throws Exception {
        // Reads both lists first so their caches hold the old contents; seeing the new menu
        // afterwards shows the insert refreshed or evicted them.
        body("/QuerySystemMenus");
        body("/testQuery");
        String name = UUID.randomUUID().toString();
        insertMenu("/InsertSystemMenu", name, 0);
        String filter = "$.data[?(@.menuName == '" + name + "')]";
        // Audit fields are filled on insert: both user ids are expected to be 1 and both times
        // set.
        mvc.perform(get(BASE + "/QuerySystemMenus"))
                .andExpect(jsonPath(filter + ".createUser", hasItem(1)))
                .andExpect(jsonPath(filter + ".updateUser", hasItem(1)))
                .andExpect(jsonPath(filter + ".createTime").isNotEmpty())
                .andExpect(jsonPath(filter + ".updateTime").isNotEmpty());
        mvc.perform(get(BASE + "/testQuery")).andExpect(jsonPath("$.data[*].menuName", hasItem(name)));
    }

    @Test
    void deletedMenuLeavesBothCachedLists() throws Exception {
        String name = UUID.randomUUID().toString();
        Integer id = insertMenu("/InsertSystemMenu", name, 0);
        // Warms the testQuery cache before the delete.
        body("/testQuery");
        // The menu id is passed as userId.
        mvc.perform(post(BASE + "/DeleteSystemMenu").param("userId", id.toString()))
                .andExpect(jsonPath("$.success").value(true));
        mvc.perform(get(BASE + "/QuerySystemMenus")).andExpect(jsonPath("$.data[*].menuName", not(hasItem(name))));
        mvc.perform(get(BASE + "/testQuery")).andExpect(jsonPath("$.data[*].menuName", not(hasItem(name))));
        // Deleting the same id again reports success false, because no row remains.
        mvc.perform(post(BASE + "/DeleteSystemMenu").param("userId", id.toString()))
                .andExpect(jsonPath("$.success").value(false));
    }

    @Test
    void menuTreeNestsChildrenUnderParents() throws Exception {
        String parent = UUID.randomUUID().toString();
        String child = UUID.randomUUID().toString();
        Integer parentId = insertMenu("/InsertSystemMenu", parent, 0);
        // The child's parent id is the parent's real id.
        Integer childId = insertMenu("/InsertSystemMenu", child, parentId);
        String node = "$.data[?(@.id == " + parentId + ")]";
        // The parent node holds the child, whose parentId points back to it, and the child must
        // not also appear at the top level.
        mvc.perform(get(BASE + "/QueryMenuTrees"))
                .andExpect(jsonPath(node + ".menuName", hasItem(parent)))
                .andExpect(jsonPath(node + ".children[*].id", hasItem(childId)))
                .andExpect(jsonPath(node + ".children[*].parentId", hasItem(parentId)))
                .andExpect(jsonPath("$.data[*].id", not(hasItem(childId))));
    }

    @Test
    void insertPlaybackRecordReturnsRowCountAndShowsInTestQuery() throws Exception {
        body("/testQuery");
        String name = UUID.randomUUID().toString();
        // This endpoint answers with the affected row count, 1 for one inserted menu, not the row
        // itself.
        mvc.perform(post(BASE + "/InsertPlaybackRecord").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"menuName\":\"" + name + "\",\"menuParentId\":0}"))
                .andExpect(jsonPath("$.data").value(1));
        mvc.perform(get(BASE + "/testQuery")).andExpect(jsonPath("$.data[*].menuName", hasItem(name)));
        mvc.perform(get(BASE + "/QuerySystemMenus")).andExpect(jsonPath("$.data[*].menuName", hasItem(name)));
    }

    @Test
    void queryBySqlListsMenus() throws Exception {
        String name = UUID.randomUUID().toString();
        Integer id = insertMenu("/InsertSystemMenu", name, 0);
        String row = "$.data[?(@.id == " + id + ")]";
        // Expects the flat field menuParentId, as in SystemMenuVo, rather than the tree's
        // parentId.
        mvc.perform(get(BASE + "/QueryPlaybackRecordBySql"))
                .andExpect(jsonPath(row + ".menuName", hasItem(name)))
                .andExpect(jsonPath(row + ".menuParentId", hasItem(0)));
    }
}
