/*
 * Mutable holder for two int values, both zero until set, with plain getters and setters and no
 * further logic.
 */
package de.belviria.ident.foto.groups.item;

/*
 * Holds a pair of int values.
 */
public class IntPair
{
    private int first;
    private int second;

    /* Setters */

    public void setFirst(final int first)
    {
        this.first = first;
    }

    public void setSecond(final int second)
    {
        this.second = second;
    }

    /* Getters */

    public int getFirst()
    {
        return this.first;
    }

    public int getSecond()
    {
        return this.second;
    }

}
