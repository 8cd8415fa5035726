package sdk.ad.view;

import sdk.ads.lib.core.impl.model.AdProvider;

/**
 * Typed to AdProvider; AdView keeps an anonymous subclass as a type token.
 */
public interface AdCallback<T extends AdProvider> {
}
