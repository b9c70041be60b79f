package com.amazon.tv.launcher.sale
