/*
 * Builds command 20024 from plugin account records. setCommandPrams adds the account's open id,
 * name, token and uid. addParentParam adds a parent account's open id, name and token under keys
 * that begin with "parent".
 */
package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.info.PluginInfo;

/** A command of the companion-app protocol. */
public class RestoreLoginStateCommand extends BaseCommand {

    public RestoreLoginStateCommand() {
        super(20024);
    }

    /**
     * The info must not be null; its getters' values go in unconverted.
     */
    public void setCommandPrams(PluginInfo info) {
        addParam("openId", info.getOpenId());
        addParam("name", info.getName());
        addParam("token", info.getAuthToken());
        addParam("uid", info.getUid());
    }

    public void addParentParam(PluginInfo parent) {
        addParam("parentOpenId", parent.getOpenId());
        addParam("parentName", parent.getName());
        addParam("parentToken", parent.getAuthToken());
    }
}
