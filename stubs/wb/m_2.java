// Stand-in for a library part the tree lacks: the object constructor of Gson (ObjectConstructor,
// obfuscated wb.m_2 in this tree), which makes a new empty instance to fill.
package wb;

public interface m_2 {
    Object f();
}
