/*
 * Menu tree node, built through a builder; children nests nodes of the same type.
 */
package com.template.model.vo;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class SystemMenuTreeVo {
    private Long id;
    private Long parentId;
    private String menuName;
    private List<SystemMenuTreeVo> children;
}
