/*
 * Two shared one-argument functions, chosen by mode: mode 0 turns a File into a FilePath holding
 * its canonical absolute path, and any other mode turns a map entry into an indented "name =
 * value" line. Checked exceptions from either branch escape unwrapped through sneakyThrow.
 */
package unnamed;

import java.io.File;
import java.util.Map;

public final class ConversionFunction extends LambdaBase implements Function1 {
	
	public static final ConversionFunction FILE_PATH_MAPPER = new ConversionFunction((byte) 0, 1);
	public static final ConversionFunction ENTRY_FORMATTER = new ConversionFunction((byte) 1, 1);
	public final byte mode;
		
	public ConversionFunction(byte mode, int arity) {
		super(arity);
		this.mode = mode;		
	}
	
	@Override
	public final Object invoke(Object arg){
		try {
		switch(mode){
			case 0: {
				File file = (File) arg;
				// getClass() fails fast with a NullPointerException when the argument is null.
				file.getClass();
				String canonicalPath = file.getCanonicalFile().getAbsolutePath();
				canonicalPath.getClass();
				return new FilePath(canonicalPath);
			}
			default: {
				Map.Entry entry = (Map.Entry) arg;
				entry.getClass();
				String str;
				Object v = entry.getValue(); 
                // Byte arrays are spelled out element by element, so {1, -2} becomes "[1, -2]" and
                // an empty array "[]"; any other value goes through String.valueOf.
                if (v instanceof byte[]) {
                	byte[] byteArray = (byte[]) v;
                    StringBuilder sb = new StringBuilder();
                    sb.append("[");
                    int i = 0;
                    for (byte b : byteArray) {
                        i++;
                        if (i > 1) {
                            sb.append(", ");
                        }
                        sb.append(b);
                    }
                    sb.append("]");
                    str = sb.toString();
                }
                else 
                	str = String.valueOf(entry.getValue());
				return FormatUtils.concat(new StringBuilder("  "), ((MarketEntryKey) entry.getKey()).name, " = ", str);
			}
		}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Rethrows checked exceptions without wrapping them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so no throws clause is demanded
		// while the original exception is thrown as is.
		throw (T) thrown;
	}
}
