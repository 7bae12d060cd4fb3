[
{"type": "Panel", "name": "panel1", "left": 0, "top": 0, "width": -1, "height": 120, "color": "#A0102840"},
{"type": "Panel", "name": "fpic", "parent": "panel1", "tag": "fpic", "left": 5, "top": 10, "width": 100, "height": 100},
{"type": "Label", "name": "fishtype", "parent": "panel1", "tag": "fishtype", "left": 110, "top": 5, "width": 170, "height": 28, "textColor": "#FFFFFFFF", "textSize": 18},
{"type": "Label", "name": "fishdetails", "parent": "panel1", "tag": "fishdetails", "left": 110, "top": 33, "width": 205, "height": 25, "textColor": "#FFFFFFFF", "textSize": 14},
{"type": "Label", "name": "details2", "parent": "panel1", "tag": "details2", "left": 110, "top": 58, "width": 205, "height": 40, "textColor": "#FFE0E0E0", "textSize": 13},
{"type": "Label", "name": "dt", "parent": "panel1", "tag": "dt", "left": 110, "top": 98, "width": 205, "height": 20, "textColor": "#FFB0C4DE", "textSize": 12},
{"type": "Panel", "name": "clickpnl", "parent": "panel1", "tag": "clickpnl", "left": 0, "top": 0, "width": 280, "height": 120},
{"type": "ImageView", "name": "star", "parent": "panel1", "tag": "star", "left": 285, "top": 5, "width": 30, "height": 30}
]
