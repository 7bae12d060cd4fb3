[
{"type": "TabHost", "name": "tabhost1", "left": 0, "top": 0, "width": -1, "height": -1}
]
