package com.obsaza.candypopstar;

public final class R {
}
