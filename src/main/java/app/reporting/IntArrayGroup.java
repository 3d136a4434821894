/*
 * Holds a count with parallel length and offset arrays, storing the given references unchecked.
 */
package app.reporting;

public class IntArrayGroup
{
	public int count;
	public int[] lengths;
	public int[] offsets;

	public IntArrayGroup(int count, int[] lengths, int[] offsets)
	{
		this.count = count;
		this.lengths = lengths;
		this.offsets = offsets;
	}
}
