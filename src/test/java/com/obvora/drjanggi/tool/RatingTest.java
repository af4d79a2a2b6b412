package com.obvora.drjanggi.tool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RatingTest {
    @Test
    public void eloChangeForAWinAndALoss() {
        assertEquals(0.5f, RatingAndImageUtils.getExpectedScore(1500, 1500), 1e-6f);
        float favourite = RatingAndImageUtils.getExpectedScore(1900, 1500);
        // A gap of 400 gives 1 / (1 + 10^-1) = 10/11.
        assertEquals(10f / 11f, favourite, 1e-6f);
        assertEquals(1f / 11f, RatingAndImageUtils.getExpectedScore(1500, 1900), 1e-6f);

        // 15 × (1 - 0.5) = 7.5.
        assertEquals(7.5f, RatingAndImageUtils.calculateNewRating(1, 0.5f, 30, 15), 1e-5f);
        assertEquals(-7.5f, RatingAndImageUtils.calculateNewRating(0, 0.5f, 30, 15), 1e-5f);
        // the favourite gains little by winning and loses much by losing
        assertEquals(15f / 11f, RatingAndImageUtils.calculateNewRating(1, favourite, 30, 15), 1e-5f);
        // 15 × (0 - 10/11) = -150/11.
        assertEquals(-150f / 11f, RatingAndImageUtils.calculateNewRating(0, favourite, 30, 15), 1e-5f);
        // a player with fewer than ten games moves twice as fast
        assertEquals(15f, RatingAndImageUtils.calculateNewRating(1, 0.5f, 3, 15), 1e-5f);
        // At 10 games the factor is 15 again: 15 × -0.5 = -7.5. With 3 games it is doubled: 30 ×
        // 0.5 = 15.
        assertEquals(-7.5f, RatingAndImageUtils.calculateNewRating(0, 0.5f, 10, 15), 1e-5f);
    }
}
