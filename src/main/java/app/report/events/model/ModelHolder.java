/*
 * Implements ModelSource and exposes another ModelSource of the same model type through a public
 * field.
 */
package app.report.events.model;

import app.ad.sdk.core.lib.data.BaseModel;

public class ModelHolder<Model extends BaseModel> implements ModelSource<Model> {

   public ModelSource<Model> delegate;
}
