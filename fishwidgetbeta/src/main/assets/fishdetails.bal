[
{"type": "Panel", "name": "rowpnl", "left": 0, "top": 0, "width": -1, "height": 124},
{"type": "Panel", "name": "panel1", "parent": "rowpnl", "left": 0, "top": 2, "width": 320, "height": 120, "color": "#C0102840", "tag": "panel1"},
{"type": "Panel", "name": "fpic", "parent": "rowpnl", "left": 8, "top": 12, "width": 100, "height": 100, "color": "#FF37474F", "tag": "fpic"},
{"type": "Label", "name": "fishtype", "parent": "rowpnl", "left": 115, "top": 6, "width": 205, "height": 28, "textSize": 18, "textColor": "#FFFFFFFF", "tag": "fishtype"},
{"type": "Label", "name": "fishdetails", "parent": "rowpnl", "left": 115, "top": 34, "width": 205, "height": 22, "textSize": 13, "textColor": "#FFE0E0E0", "tag": "fishdetails"},
{"type": "Label", "name": "details2", "parent": "rowpnl", "left": 115, "top": 56, "width": 160, "height": 40, "textSize": 12, "textColor": "#FFB3E5FC", "tag": "details2"},
{"type": "Label", "name": "dt", "parent": "rowpnl", "left": 115, "top": 96, "width": 205, "height": 20, "textSize": 12, "textColor": "#FFFFFFFF", "tag": "dt"},
{"type": "Label", "name": "idlbl", "parent": "rowpnl", "left": 8, "top": 94, "width": 40, "height": 18, "textSize": 10, "textColor": "#FFFFFFFF", "color": "#80000000", "tag": "id"},
{"type": "Panel", "name": "clickpnl", "parent": "rowpnl", "left": 115, "top": 0, "width": 205, "height": 124, "tag": "clickpnl"},
{"type": "ImageView", "name": "star", "parent": "rowpnl", "left": 76, "top": 14, "width": 30, "height": 30, "tag": "star"},
{"type": "ImageView", "name": "menu", "parent": "rowpnl", "left": 280, "top": 40, "width": 30, "height": 40, "tag": "menu", "visible": false},
{"type": "ImageView", "name": "btnproperties", "parent": "rowpnl", "left": 280, "top": 40, "width": 30, "height": 40, "image": "menu1.png", "tag": "btnproperties"}
]
