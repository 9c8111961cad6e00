/*
 * Flat menu row with id, name and parent id, without audit fields.
 */
package com.template.model.vo;

import lombok.Data;

@Data
public class SystemMenuVo {
    private Long id;
    private String menuName;
    private Long menuParentId;
}
