/*
 * Prints a fixed result line, then Pascal's triangle for rows 0 through 9, then the text "aa"
 * followed by an empty list.
 */
package com.bradatro.hospital.ui.activity

object AA {

    @JvmStatic
    fun main(args: Array<String>) {
        val result = 9

        println("result =$result")

        drawTriangle(9)

        val r = ArrayList<ArrayList<Int>>()

        print("aa$r")
    }

    /**
     * 绘制杨辉三角
     */
    private fun drawTriangle(num: Int) {
        // 第 row 行第 col 个数为组合数 C(row, col)
        val result = Array(num + 1) { row ->
            IntArray(row + 1) { col ->
                var pl = 1
                for (d in 1..col) {
                    // Multiplying before dividing keeps every step exact, because after step d, pl
                    // is C(row, d); for row 4, col 2, pl goes 1*4/1=4, then 4*3/2=6.
                    pl = pl * (row - d + 1) / d
                }
                pl
            }
        }

        for (row in result.indices) {
            // col iterates the stored values, not indices, so each number is printed right-aligned
            // in a 4-character field.
            for (col in result[row]) {
                print(String.format("%4d", col))
            }
            println()
        }
    }

}
