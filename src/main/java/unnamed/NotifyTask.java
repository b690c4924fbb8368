/*
 * Immutable record of a package name, a notification id and a Notification. toString prints the
 * package and the id plus a tag slot that always reads "null", and leaves out the notification.
 */
package unnamed;

import android.app.Notification;

public final class NotifyTask {
  public final String packageName;
  public final int id;
  public final Notification notification;

  public NotifyTask(String packageName, int id, Notification notification) {
    this.packageName = packageName;
    this.id = id;
    this.notification = notification;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("NotifyTask[");
    builder.append("packageName:");
    builder.append(packageName);
    builder.append(", id:");
    builder.append(id);
    builder.append(", tag:");
    builder.append((Object) null);
    builder.append("]");
    return builder.toString();
  }
}
