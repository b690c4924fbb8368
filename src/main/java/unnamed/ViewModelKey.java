/*
 * Multi-purpose object whose kind selects its toString text. It also serves as a scroll listener
 * and observer that ignores every event, and as a key holder whose hasContent always reports
 * false. A static helper maps protocol name strings to TlsVersion constants.
 */
package unnamed;

import android.app.Application;
import android.os.Bundle;

public class ViewModelKey implements ScrollListener, ScrollObserver, ViewKeyHolder {
   public static ViewModelKey instance;

   public final byte kind;
   
   public ViewModelKey(byte flag) {
      this.kind = flag;
   }

   public static TlsVersion parseTlsVersion(String version) {
      // Switching on hashCode narrows the candidates first; each case then confirms with equals,
      // because different strings can share a hash.
      switch (version.hashCode()) {
         case -503070502:
            if (version.equals("TLSv1.2")) {
               return TlsVersion.TLS_1_2;
            }
            break;
         case -503070501:
            if (version.equals("TLSv1.3")) {
               return TlsVersion.TLS_1_3;
            }
            break;
         case -503070503:
            if (version.equals("TLSv1.1")) {
               return TlsVersion.TLS_1_1;
            }
            break;
         case 79201641:
            if (version.equals("SSLv3")) {
               return TlsVersion.SSL_3_0;
            }
            break;
         case 79923350:
            if (version.equals("TLSv1")) {
               return TlsVersion.TLS_1_0;
            }
            break;
         default:
            break;
      }
      // Any unrecognized name, such as "TLSv1.4", reaches ErrorUtil.fail; null is returned only if
      // that call returns.
      ErrorUtil.fail("Unexpected TLS version: ".concat(version));
      return null;
   }

   @Override
   public String toString() {
      switch (this.kind) {
         case 0:
            {
               // Kinds 0, 11 and 12 build the same shape and differ only in the class inside the
               // angle brackets: Bundle, Application or String.
               int hashCode = hashCode();
               NumberUtil.checkRadix(16);
               // Radix 16 keeps the sign, so a hash of 255 gives "ff" but a hash of -1 gives "-1".
               String hex = Integer.toString(hashCode, 16);
               return TextUtil.concat("CreationExtras.Key@", hex, "<", Reflection.getOrCreateKotlinClass(Bundle.class).c(), ">");
            }
         case 11:
            {
               int hashCode = hashCode();
               NumberUtil.checkRadix(16);
               String hex = Integer.toString(hashCode, 16);
               return TextUtil.concat("CreationExtras.Key@", hex, "<", Reflection.getOrCreateKotlinClass(Application.class).c(), ">");
            }
         case 12:
            {
               int hashCode = hashCode();
               NumberUtil.checkRadix(16);
               String hex = Integer.toString(hashCode, 16);
               return TextUtil.concat("CreationExtras.Key@", hex, "<", Reflection.getOrCreateKotlinClass(String.class).c(), ">");
            }
         // Every other kind falls back to Object.toString.
         default:
            return super.toString();
      }
   }

   @Override
   public void onScrollProgress(int i, int i1, int i2, int i3) {
      
   }

   @Override
   public void onScrollLimit(int i, int i1, int i2, boolean b) {
      
   }
   
   public boolean hasContent(CharSequence charSequence) {
      return false;
   }
   
}
