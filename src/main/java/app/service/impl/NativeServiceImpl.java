package app.service.impl;

import app.client.listener.ProviderAware;

/**
 * The ProviderAware service that com.welnofen.ServiceRegistry binds.
 */
public class NativeServiceImpl implements ProviderAware {
}
