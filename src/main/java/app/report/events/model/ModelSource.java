/*
 * Empty generic interface whose type parameter is limited to BaseModel subtypes.
 */
package app.report.events.model;

import app.ad.sdk.core.lib.data.BaseModel;

public interface ModelSource<Model extends BaseModel> {

}
