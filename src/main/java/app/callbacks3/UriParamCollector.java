/*
 * For each parameter name passed to accept, appends the name and then that parameter's value from
 * the URI. This builds a flat name, value, name, value list.
 */
package app.callbacks3;

import android.net.Uri;

import java.util.List;
import java.util.function.Consumer;

public final class UriParamCollector implements Consumer {

  public final List names;
  public final Uri uri;

  @Override
  public final void accept(Object obj) {
    List names = this.names;
    Uri uri = this.uri;
    String name = (String) obj;
    names.add(name);
    names.add(uri.getQueryParameter(name));
  }

  public UriParamCollector(List names, Uri uri) {
    this.names = names;
    this.uri = uri;
  }
}
