// Stand-in for Realm's ImportFlag (called g.a.o_2); no flag is used.
package g.a;

public enum o_2 {
}
