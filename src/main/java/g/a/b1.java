package g.a;

import java.util.Date;

/**
 * Field accessors that a1 implements by reading its bound row.
 */
public interface b1 {
    String d();
    String q();
    int J();
    int a();
    boolean t();
    boolean b();
    Date e();
    Date f();
    String c();
    String p();
}
