/*
 * Runs the installer's setup as a Callable in a fixed order: prepare the work directory, load
 * saved state, re-verify the installation when it is not marked installed, install when needed,
 * then record the elapsed time. It returns true whenever no step throws, and any exception
 * propagates to the caller.
 */
package app.plugin.install;

import java.util.concurrent.Callable;

public class PluginInstallTask implements Callable {
  public final PluginInstaller installer;

  public PluginInstallTask(PluginInstaller installer) {
    this.installer = installer;
  }

  @Override
  public Object call() throws Exception {
    final long startMillis = System.currentTimeMillis();
    PluginFiles.prepareDirectory(PluginInstaller.getWorkDir(installer));
    PluginInstaller.loadState(installer);
    if (!PluginInstaller.isInstalled(installer)) PluginInstaller.setInstalled(
      installer,
      installer.verifyInstalled()
    );
    if (PluginInstaller.needsInstall(installer)) PluginInstaller.install(installer);
    // Elapsed time of this task in milliseconds
    PluginInstaller.setInstallTime(
      installer,
      (int) (System.currentTimeMillis() - startMillis)
    );

    return true;
  }
}
