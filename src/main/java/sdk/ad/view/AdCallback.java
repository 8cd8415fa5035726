/*
 * Empty interface typed by an ad provider; AdView keeps an anonymous instance of it as a type
 * token.
 */
package sdk.ad.view;

import app.ads.provider.AdProvider;

public interface AdCallback<T extends AdProvider> {
}
