package com.lannelin.candylegend;

public final class R {
}
