/*
 * Callback for a rationale prompt: proceed asks again, cancel reports denial.
 */
package com.brinedor.instavideo.permission;

/**
 * 请求权限
 */

public interface PermissionRequest {
    void proceed();

    void cancel();
}
