// Stand-in for a library part the tree lacks: the transformer of Google datatransport
// (Transformer, obfuscated r8.e_2 in this tree), which turns an event into the form that is sent.
package r8;

public interface e_2 {
    Object apply(Object event);
}
