package com.plattysoft.leonids.g;

import com.plattysoft.leonids.b_2;

public interface a_2 {

    /**
     * The second argument is elapsed time in milliseconds.
     */
    public void a(b_2 p, long miliseconds);
}
