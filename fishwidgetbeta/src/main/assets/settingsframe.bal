[
{"type": "Panel", "name": "framebg", "left": 0, "top": 0, "width": 320, "height": 380, "color": "#F0102840"},
{"type": "Label", "name": "settingslbl", "left": 10, "top": 5, "width": 300, "height": 35, "text": "", "textColor": "#FFFFFFFF", "textSize": 18},
{"type": "EditText", "name": "item", "left": 10, "top": 45, "width": 230, "height": 45, "hint": "New entry"},
{"type": "ImageView", "name": "addbtn", "left": 245, "top": 45, "width": 65, "height": 45, "color": "#FF1E88E5"},
{"type": "Label", "name": "addlbl", "left": 245, "top": 45, "width": 65, "height": 45, "text": "Add", "textColor": "#FFFFFFFF", "textSize": 16, "event": "addbtn"},
{"type": "ListView", "name": "listdata", "left": 10, "top": 95, "width": 300, "height": 230, "color": "#FF203850"},
{"type": "Button", "name": "settingsbtnclose", "left": 10, "top": 330, "width": 300, "height": 45, "text": "Close"}
]
