/*
 * The self-referencing bound lets T name the concrete request subclass passed to Model.Builder.
 */
package app.network;

import core.Model;

public abstract class BaseRequest<T extends BaseRequest<T>> extends Model.Builder<T> {
}
