// Stand-in for a library part the tree lacks (obfuscated aa.n_2): the target that a view property
// helper writes values to.
package aa;

public interface n_2 {
}
