package app.client.listener;

public interface ProviderAware {
}
