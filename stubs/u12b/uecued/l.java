// Placeholder for u12b.uecued.l, an obfuscated outside class that MainActivity.onCreate calls once
// as l.w(this). Its purpose is unknown: the code does not show it, and it is not guessed at or
// decoded here. This stand-in does nothing.
package u12b.uecued;

public final class l {
    private l() {
    }

    public static void w(Object caller) {
    }
}
