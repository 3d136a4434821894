// Stand-in for an SDK part the tree lacks (obfuscated rb.i_2): a holder whose shared instance b is
// read when a task continuation ends.
package rb;

public class i_2 {
    public static final i_2 b = new i_2();
}
