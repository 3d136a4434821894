/*
 * Serializable node in a parent-linked chain: each node knows its parent, its latest child and its
 * chain's root, and it prints as the colon-joined path from the root. Equality and hashing use
 * only the label.
 */
package app.dialog;

import java.io.Serializable;

public class TreeNode implements Serializable
{
    public String label;
    public TreeNode parent;
	public TreeNode root;
    public TreeNode child;
    
    public TreeNode(String label)
    {
        this.label = label;
        this.root = this;
    }

    public TreeNode()
    {
    }
    
    public TreeNode(String label, TreeNode parent)
    {
        this.label = label;
        this.parent = parent;
        // Attaching replaces any child the parent already had, and the root is inherited from the
        // parent.
        parent.child = this;
        this.root = parent.root;
    }
    
    @Override
    public TreeNode clone()
    {
        // The whole ancestor chain is cloned recursively, while this node's own child link is not
        // copied.
        TreeNode newParent = null;
        if (parent != null)
            newParent = parent.clone();
        
        return newParent != null ? new TreeNode(label, newParent) : new TreeNode(label);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        
        if (o == null || TreeNode.class != o.getClass())
            return false;
        
        TreeNode node = (TreeNode) o;
        if (!label.equals(node.label))
            return false;
        
        return true;
    }
    
    @Override
    public int hashCode()
    {
        return label.hashCode();
    }

    @Override
    public String toString()
    {
        return (parent != null ? parent.toString() + ":" : "") + label;
    }
}
