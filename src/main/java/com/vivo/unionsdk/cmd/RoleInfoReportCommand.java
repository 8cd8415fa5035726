/*
 * Builds command 20023; setCommandParams copies the role's id, level and name and its service-area
 * id and name, unconverted, so the role info must not be null.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

/** A command of the companion-app protocol. */
public class RoleInfoReportCommand extends BaseCommand {

    public RoleInfoReportCommand() {
        super(20023);
    }

    public void setCommandParams(VivoRoleInfo roleInfo) {
        addParam("roleId", roleInfo.getRoleId());
        addParam("roleLevel", roleInfo.getRoleLevel());
        addParam("roleName", roleInfo.getRoleName());
        addParam("serviceAreaId", roleInfo.getServiceAreaId());
        addParam("serviceAreaName", roleInfo.getServiceAreaName());
    }
}
