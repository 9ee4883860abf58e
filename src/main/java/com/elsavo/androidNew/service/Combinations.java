/*
 * Computes n choose k, that is n! / (k!(n−k)!), as a BigInteger. It also keeps an index array,
 * which reset sets to the first combination 0, 1, …, k−1.
 */
package com.elsavo.androidNew.service;

import java.math.BigInteger;

public class Combinations
{
    private int n;
    private int k;
    private int[] indices;
    private BigInteger total;
    private BigInteger current;

    public Combinations(int n, int k)
    {
        if (k > n)
        {
            throw new IllegalArgumentException();
        }
        if (n < 0)
        {
            throw new IllegalArgumentException();
        }
        this.n = n;
        this.k = k;
        this.indices = new int[k];

        // For example, n 5 and k 2 give 120 / (2 × 6) = 10. BigInteger keeps the factorials of
        // large n from overflowing.
        total = factorial(n).divide(factorial(k).multiply(factorial(n - k)));

        reset();
    }

    public void reset()
    {
        for (int u = 0; u < this.indices.length; u++)
        {
            this.indices[u] = u;
        }

        this.current = new BigInteger(this.total.toString());
    }

    public BigInteger getTotal()
    {
        return total;
    }

    private static BigInteger factorial(int n)
    {
        BigInteger ret = BigInteger.ONE;
        for (int u = n; u > 1; u--)
        {
            ret = ret.multiply(new BigInteger(Integer.toString(u)));
        }
        return ret;
    }
}
