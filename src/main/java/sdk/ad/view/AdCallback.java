package sdk.ad.view;

import ads.plugin.impl.core.base.model.AdProvider;

/**
 * Typed to AdProvider; AdView keeps an anonymous subclass as a type token.
 */
public interface AdCallback<T extends AdProvider> {
}
